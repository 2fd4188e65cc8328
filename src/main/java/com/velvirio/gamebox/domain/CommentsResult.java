package com.velvirio.gamebox.domain;

/**
 * Reply of Comments/get and Comments/listscomments. Nothing reads its fields yet.
 */
public class CommentsResult {
}
