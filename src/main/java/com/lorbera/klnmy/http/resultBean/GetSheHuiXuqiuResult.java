package com.lorbera.klnmy.http.resultBean;

/**
 * A need of the social-service market: the fields of a service offer and its stock; img is a comma-joined list of paths, is_del "1" means deleted, collection "1" collected by the user.
 */
public class GetSheHuiXuqiuResult extends GetSheHuiFuwuResult {
    private String store_nums;

    public String getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(String store_nums) {
        this.store_nums = store_nums;
    }
}
