/*
 * Holds the drop counts for one nail size: the count that currently fits, the number of fingers,
 * and the lower and upper bounds for that size. It only stores these values through plain getters
 * and setters, and nothing checks that the fitting count lies within the bounds.
 */
package com.v11.opens.bean;

/**
 * 手指对应的滴落条数
 * 
 */
public class DropNumBean {
	private int fit_drop;// 目前手指适合的出胶滴数
	private int finger_number;// 用指数量
	private int min_drop;// 此种尺寸指甲最小的数量
	private int max_drop;// 此种尺寸指甲最大的数量

	public int getFit_drop() {
		return fit_drop;
	}

	public void setFit_drop(int fit_drop) {
		this.fit_drop = fit_drop;
	}

	public int getFinger_number() {
		return finger_number;
	}

	public void setFinger_number(int finger_number) {
		this.finger_number = finger_number;
	}

	public int getMin_drop() {
		return min_drop;
	}

	public void setMin_drop(int min_drop) {
		this.min_drop = min_drop;
	}

	public int getMax_drop() {
		return max_drop;
	}

	public void setMax_drop(int max_drop) {
		this.max_drop = max_drop;
	}
}
