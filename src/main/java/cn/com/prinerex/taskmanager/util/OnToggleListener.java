package cn.com.prinerex.taskmanager.util;

/**
 * SlidButton calls this after a touch release, passing the new checked state.
 */
public interface OnToggleListener {  
	/** 
	* 开关状态发生变化时触发。 
	* @param on 判断开关是开或关。 
	*/  
	void onStateChanged(boolean on);  
}
