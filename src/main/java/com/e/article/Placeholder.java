/*
 * Empty class with no fields or methods.
 */
package com.e.article;

public class Placeholder {

}
