/*
 * Carries one comment action to the server, either a new Comment or a CommentLike update, together
 * with the language code hl and the user id. The two-argument constructors each fill exactly one
 * of the two payload fields and leave the other null, so a request built through them holds a
 * single action. userid is never set by a constructor and must be assigned through its setter or
 * the public field.
 */
package com.ixrito.app.net;

import com.ixrito.app.net.model.ImageItem.Comment;
import com.ixrito.app.net.model.ImageItem.CommentLike;

public class CommentRequest {
    public CommentLike updateComment;
    public Comment newcomment;
    public String hl;
    public String userid;

    public String getHl() {
        return hl;
    }

    /**
     * Leaves every field null; the fields are then filled through the setters.
     */
    public CommentRequest() {
    }

    public Comment getNewcomment() {
        return newcomment;
    }

    public CommentLike getUpdateComment() {
        return updateComment;
    }

    public String getUserid() {
        return userid;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public void setNewcomment(Comment newcomment) {
        this.newcomment = newcomment;
    }

    public void setUpdateComment(CommentLike updateComment) {
        this.updateComment = updateComment;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "CommentRequest{" +
                "updateComment=" + updateComment +
                ", newcomment=" + newcomment +
                ", hl='" + hl + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }

    public CommentRequest(Comment aNewComment, String aLanguage) {
        newcomment = aNewComment;
        hl = aLanguage;
    }

    public CommentRequest(CommentLike aNewCommentLike, String aLanguage) {
        updateComment = aNewCommentLike;
        hl = aLanguage;
    }
}
