package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * An interest category handed to the attribute editor in the "categoryList" extra. The editor
 * builds its tree from the server's attribute list, so it reads nothing from these entries.
 */
public class CategoryList implements Serializable {
}
