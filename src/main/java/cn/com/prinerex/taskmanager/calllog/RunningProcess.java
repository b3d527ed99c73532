/*
 * Mutable holder for one running user process, filled through setters by ProcessManager: package
 * name, label, icon, memory in bytes, pid and whether it may be killed, plus a checked flag that
 * starts false.
 */
package cn.com.prinerex.taskmanager.calllog;

import android.graphics.drawable.Drawable;

public class RunningProcess {
    private int pid;
    private String packageName;
    private Drawable icon;
    private String label;
    /**
     * Private dirty memory in bytes; the lite scan stores 0.
     */
    private long memory;
    /**
     * True for user apps and updated system apps, as decided by ProcessManager.isKillable.
     */
    private boolean killable;
    private boolean checked;

    public Drawable getIcon() {
        return icon;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKillable(boolean killable) {
        this.killable = killable;
    }

    public String getLabel() {
        return label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getMemory() {
        return memory;
    }

    public boolean isKillable() {
        return killable;
    }

    public boolean isChecked() {
        return checked;
    }

}
