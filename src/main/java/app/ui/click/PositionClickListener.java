/*
 * Click listener bound to a fixed list position, which forwards each click as that position plus
 * the clicked view to a PositionClickCallback. One callback can therefore serve every row, each
 * row getting its own listener instance that carries its position.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final PositionClickCallback listener;
    public final int position;

    public PositionClickListener(PositionClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }
}
