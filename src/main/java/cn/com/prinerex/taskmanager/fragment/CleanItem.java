package cn.com.prinerex.taskmanager.fragment;

/**
 * One row of the history list: icon resource, title, size label and selection flag, bound to its
 * owning ManualClearFragment.
 */
class CleanItem {
    public boolean selected;
    public int iconRes;
    public String sizeText;
    public String title;
    final ManualClearFragment owner;

    public CleanItem(final ManualClearFragment manualClearFragment, final int iconRes, final String title, final String sizeText, final boolean selected) {
        this.owner = manualClearFragment;
        this.selected = false;
        this.iconRes = iconRes;
        this.sizeText = sizeText;
        this.title = title;
        this.selected = selected;
    }
}
