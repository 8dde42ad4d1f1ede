package com.uc.framework.ui.widget.redraw;

/**
  * 可请求重绘的元素接口
 */
public interface Redrawable {

	/**
	 * 请求重绘元素
	 */
	public void redraw();
	
}
