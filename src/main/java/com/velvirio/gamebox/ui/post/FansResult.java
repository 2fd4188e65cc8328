package com.velvirio.gamebox.ui.post;

/**
 * Reply of Userexpand/fans and Userexpand/collect. Nothing reads its fields yet.
 */
public class FansResult {
}
