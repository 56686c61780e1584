/*
 * Groups shared constants: a comma-separated scope list and small integer codes whose meaning
 * comes from the code that reads them.
 */
package com.lorbera.klnmy;

public class ShareConst {
    public static final int RECV_NEW_FRIEND = 6;
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
    public static final int SPECIFICATION_VALUE = 5;
    public static final int WEIXIN_PAY = 4;
}
