/*
 * It declares no members, so subclasses supply View.OnClickListener's onClick.
 */
package app.res.config;

import android.view.View;

abstract public class ClickHandler implements View.OnClickListener{

}
