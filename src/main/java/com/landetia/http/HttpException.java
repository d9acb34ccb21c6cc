/*
 * Checked exception type that adds no members of its own.
 */
package com.landetia.http;

public class HttpException extends Exception {
}
