/*
 * Immutable tab description that pairs the title text with an icon drawable id; MainActivity reads
 * it when it builds the tabs.
 */
package com.it.lepandiscount.module.common.bean;

public class FragmentDataBean {
    private final String title;
    private final int icon;

    public FragmentDataBean(int index, String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
