package com.velvirio.gamebox.ui.video;

public class VideoResult {
}
