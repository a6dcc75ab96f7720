/*
 * Renaming SIGNED or REFUSED changes the status text sent, since those names go out unchanged.
 */
package cn.org.bjca.signet.coss.enums;

/**
 * 签名任务列表类型；UNSIGN 查询待签任务，其余按名称作为状态发送
 */
public enum SignListType {
    UNSIGN, SIGNED, REFUSED
}
