/*
 * Converts strings to and from Base64 text with Android's Base64 DEFAULT flags. Decoding returns
 * the literal "error" when the input is not valid Base64.
 */
package com.solvodex.utils;

import android.util.Base64;

public class GetEncryptionDecryption {

    public GetEncryptionDecryption() {

    }

    public String getEncryptedCode(String decrypteddata) {


        return Base64.encodeToString(decrypteddata.getBytes(), Base64.DEFAULT);
    }

    public String getDecryptedCode(String encrypteddata) {


        String convertedbackto = "error";

        try {

            convertedbackto = new String(Base64.decode(encrypteddata, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {

        }


        return convertedbackto;
    }

}
