// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): a relation query's answer.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
