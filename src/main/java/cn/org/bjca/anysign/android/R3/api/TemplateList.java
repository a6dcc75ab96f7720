package cn.org.bjca.anysign.android.R3.api;

import java.util.ArrayList;

/**
 * The documents of a batch signing.
 */
public class TemplateList {
    public final ArrayList<Template> templates = new ArrayList<>();

    public void addTemplate(Template template) {
        templates.add(template);
    }
}
