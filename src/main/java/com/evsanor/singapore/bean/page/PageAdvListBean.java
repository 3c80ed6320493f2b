package com.evsanor.singapore.bean.page;

import com.evsanor.singapore.bean.base.PageBean;

/**
 * Result of fetchAdvList: a page of merchants of one advertising category.
 */
public class PageAdvListBean<T> extends PageBean<T> {
}
