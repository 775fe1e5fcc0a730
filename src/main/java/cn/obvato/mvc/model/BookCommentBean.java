package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 听书评论
 */
public class BookCommentBean implements Serializable {
}
