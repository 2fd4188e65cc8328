package com.velvirio.gamebox.ui.post;

public class FansResult {
}
