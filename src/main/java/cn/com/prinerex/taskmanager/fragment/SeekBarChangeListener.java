/*
 * Snaps the cache-limit seek bar to nine evenly spaced steps from 0 to the bar's maximum. On
 * release, it moves the thumb to the snapped step and hands that step to
 * SettingFragment.pendingCacheLimit, where CacheOptionClickListener reads it.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Last snapped step. It is updated on every progress change and applied only in
     * onStopTrackingTouch.
     */
    int     progress;
    final SeekBarDialogListener owner;
    private final int maxProgress;

    SeekBarChangeListener(final SeekBarDialogListener owner, final int maxProgress) {
        this.owner = owner;
        this.maxProgress = maxProgress;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int value, final boolean fromUser) {
        int step;
        // Each step k*max/8 takes the values within max/16 on either side of it. With max 16,
        // value 0 gives 0, values 1 to 2 give 2, 3 to 4 give 4, 13 to 14 give 14, and 15 to 16
        // give 16.
        if (value < this.maxProgress * 1 / 16) {
            step = 0;
        } else if (value < this.maxProgress * 3 / 16) {
            step = this.maxProgress * 1 / 8;
        } else if (value < this.maxProgress * 5 / 16) {
            step = this.maxProgress * 2 / 8;
        } else if (value < this.maxProgress * 7 / 16) {
            step = this.maxProgress * 3 / 8;
        } else if (value < this.maxProgress * 9 / 16) {
            step = this.maxProgress * 4 / 8;
        } else if (value < this.maxProgress * 11 / 16) {
            step = this.maxProgress * 5 / 8;
        } else if (value < this.maxProgress * 13 / 16) {
            step = this.maxProgress * 6 / 8;
        } else if (value < this.maxProgress * 15 / 16) {
            step = this.maxProgress * 7 / 8;
        } else {
            step = this.maxProgress;
        }
        this.progress = step;
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // The thumb jumps to the snapped step, and the same step becomes the pending choice that
        // the dialog's OK button reads.
        seekBar.setProgress(this.progress);
        this.owner.fragment.pendingCacheLimit = this.progress;
    }
}
