package com.velvirio.gamebox.ui.video;

/**
 * Reply of video/index and video/my_foot. Nothing reads its fields yet.
 */
public class VideoResult {
}
