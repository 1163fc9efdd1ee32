package com.mivaro.mobile.businessTravel.utils;

import android.app.Dialog;
import android.os.Bundle;

/**
 * 弹出一个Dialog. <br>
 */
public interface DialogBuilder {

	/**
	 * 获取存放dialog的属性的Bundle. <br>
	 * <p>
	 * 需要先调用get，再进行赋值
	 * </p>
	 */
	Bundle getParams();

	/**
	 * 将CustomAlertDialog设置成自己想要的属性.
	 * 
	 * @param dialog 弹出框
	 */
	void applyToDialog(Dialog dialog);

	/**
	 * 读取保存中的Bundle, 将Bundle设置为当前类的属性.
	 * 
	 * @param savedInstanceState 存放属性的Bundle
	 * @param seq 第几个属性
	 */
	void restoreState(Bundle savedInstanceState, int seq);

	/**
	 * 读取参数Bundle, 将Bundle设置为当前类的属性.
	 */
	void readParams();


	/**
	 * 将dialog的属性设置到一个Bundle里保存.
	 * 
	 * @param outState 存放属性的Bundle
	 * @param seq 第几个属性
	 */
	void saveState(Bundle outState, int seq);

	/**
	 * 需要重构Dialog，以便修改属性.
	 * 
	 * @return dialog
	 */
	Dialog createDialog();

}
