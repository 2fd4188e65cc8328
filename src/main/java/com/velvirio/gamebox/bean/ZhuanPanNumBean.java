package com.velvirio.gamebox.bean;

public class ZhuanPanNumBean {
}
