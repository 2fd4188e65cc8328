package com.velvirio.gamebox.bean;

/**
 * Reply of Lottery/sucShare. Nothing reads its fields yet.
 */
public class ZhuanPanNumBean {
}
