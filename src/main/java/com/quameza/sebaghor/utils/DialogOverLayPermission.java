package com.quameza.sebaghor.utils;

/**
 * Only the type of an unused HomeActivity field; nothing in the tree calls a member of it.
 */
public class DialogOverLayPermission {
}
