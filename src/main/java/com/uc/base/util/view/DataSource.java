/*
 * Supplies the live item list that ListBuilderAdapter reads on every call.
 */
package com.uc.base.util.view;

import java.util.List;

/**
 * @ClassName: com.uc.base.util.view.DataSource
 */
public interface DataSource {
    List getDataList();
}
