/*
 * Holds one browser entry: title, URL and a bookmark flag, plus creation, last-visit and
 * visit-count fields that only toString reads.
 */
package cn.com.prinerex.taskmanager.calllog;

public class HistoryItem {
    String title;
    String url;
    /**
     * Set by BookmarkReader from the provider's bookmark column; false marks a plain history
     * entry.
     */
    private boolean isbookmark;
    long created;
    long lastVisit;
    int visitTime;

    public HistoryItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setBookmark(boolean isbookmark) {
        this.isbookmark = isbookmark;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBookmark() {
        return isbookmark;
    }

    @Override
    public String toString() {
        return "history [title=" + title + ", url=" + url + ", isbookmark=" + isBookmark() + ", create=" + created + ", lastvisit=" + lastVisit + ", visittime=" + visitTime + "]";
    }

}
