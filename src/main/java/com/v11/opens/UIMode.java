package com.v11.opens;

/**
 * Window modes a BaseUIActivity can apply through setUIMode.
 */
public enum UIMode {
    IMMERSIVE
}
