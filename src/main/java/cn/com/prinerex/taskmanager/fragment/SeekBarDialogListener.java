package cn.com.prinerex.taskmanager.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import cn.com.prinerex.taskmanagerfb.R;

class SeekBarDialogListener implements View.OnClickListener {
    private final LayoutInflater inflater;
    final SettingFragment fragment;
    SeekBarDialogListener(final SettingFragment fragment, final LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public void onClick(final View view) {
        final View layout = this.inflater.inflate(R.layout.seek_bar, null);
        final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekBar1);
        // The maximum comes from the seek_bar layout. SeekBarChangeListener splits this range into
        // eighths.
        final int max = seekBar.getMax();
        // The saved step sets the initial progress. It is also the fallback passed to
        // CacheOptionClickListener for the case where the bar is never released in this dialog,
        // so a release in an earlier, dismissed dialog is forgotten here.
        final int sliderPosition = this.fragment.getSliderPosition();
        this.fragment.pendingCacheLimit = -1;
        seekBar.setProgress(sliderPosition);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, max));
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(this.fragment.getString(R.string.task_notify_clean_cache)).setPositiveButton(this.fragment.getString(R.string.task_ok), new CacheOptionClickListener(this, sliderPosition)).setView(layout).show();
    }
}
