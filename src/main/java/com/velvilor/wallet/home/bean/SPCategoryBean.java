package com.velvilor.wallet.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the home grid with its sub-apps.
 */
public class SPCategoryBean {
    public String categoryName;
    public List<SPSubApp> subAppList = new ArrayList<>();
}
