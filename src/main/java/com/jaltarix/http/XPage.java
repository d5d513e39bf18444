/*
 * Holds one page of items with its page number, page count and size.
 */
package com.jaltarix.http;

import java.util.List;

public class XPage<T> {
    public int page;
    public int totalPages;
    public int size;
    public List<T> data;
}
