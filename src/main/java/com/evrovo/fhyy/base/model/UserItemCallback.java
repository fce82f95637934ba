/*
 * Lets loadUserItem callers receive either a possibly null UserItem or an HttpErrorItem.
 */
package com.evrovo.fhyy.base.model;

import com.evrovo.fhyy.framework.base.HttpErrorItem;

public interface UserItemCallback {
    void onUserItemError(HttpErrorItem error);

    void onUserItemLoaded(UserItem userItem);
}
