/*
 * Declares a class holding only a private token-key constant, with no behaviour.
 */
package com.velsaro.alqada.alqada;

public class FcmInstanceIdService {
    private static final String REG_TOKEN = "REG_TOKEN";
}
