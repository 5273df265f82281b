/*
 * Empty class with no fields or methods, holding no data.
 */
package database;

public class Product {
}
