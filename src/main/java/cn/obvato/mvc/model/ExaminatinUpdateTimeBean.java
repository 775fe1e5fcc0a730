package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 更新考试剩余时间的返回
 */
public class ExaminatinUpdateTimeBean implements Serializable {
}
