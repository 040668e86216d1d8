/*
 * Declares a callback with a list of hot search strings and one with an error text.
 */
package com.nordaro.tbmj.view;

import java.util.List;

public interface SearchHotView {
    void refreshSearchHotData(List<String> list);
    void refreshSearchHotDataFail(String error);
}
