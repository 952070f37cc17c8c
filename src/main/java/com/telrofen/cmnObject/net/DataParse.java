/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.telrofen.cmnObject.net;

public class DataParse {
}
