package com.velvirio.gamebox.domain;

public class CommentsResult {
}
