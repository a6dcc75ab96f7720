package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;

/**
 * How a mass input (a comment) is written: the comment screen's input type of the same name.
 */
public enum MassInputType {
    Normal(CommentInputType.Normal);

    public final CommentInputType commentInputType;

    MassInputType(CommentInputType commentInputType) {
        this.commentInputType = commentInputType;
    }
}
