/* Replacement of the Backendless SDK's result page: the rows that Backendless.Persistence read. */
package com.backendless;

import java.util.List;

public class BackendlessCollection<T> {
    private final List<T> data;

    public BackendlessCollection(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
