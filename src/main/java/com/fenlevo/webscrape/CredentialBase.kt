/*
 * Holds the in-memory id and password, which only subclasses may assign.
 */
package com.fenlevo.webscrape

abstract class CredentialBase {

  var id = ""
    protected set

  var password = ""
    protected set
}
