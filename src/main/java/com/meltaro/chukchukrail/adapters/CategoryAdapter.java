/*
 * An empty class with no fields or methods of its own.
 */
package com.meltaro.chukchukrail.adapters;

public class CategoryAdapter {

}
