/*
 * Holds one quiz question with its four options, correct answer, solution and the user's answer,
 * and decrypts the question and solution text on demand. Items are built from database columns or
 * from a Parcel. getQuestion and getSolution run dataDecrypt, which rebuilds the AES key and
 * cipher before Base64-decoding and decrypting. The key and cipher live in the companion, so every
 * instance shares them.
 */
package com.oblenia.gremath.datahelper

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

class SingleItem : Serializable {

    val ques_id: Int
    /**
     * Kept as stored and decrypted again on each getQuestion call.
     */
    private var Question: String? = null
    val option_1: String?
    val option_2: String?
    val option_3: String?
    val option_4: String?
    val answer: String?
    private var Solution: String? = null
    /**
     * Null means not yet answered, which is what chkAllAns in Data counts.
     */
    var userAns: String?

    constructor(
        ques_id: Int,
        question: String?,
        option_1: String?,
        option_2: String?,
        option_3: String?,
        option_4: String?,
        answer: String?,
        solution: String?,
        userAns: String?
    ) {

        this.ques_id = ques_id
        Question = question
        this.option_1 = option_1
        this.option_2 = option_2
        this.option_3 = option_3
        this.option_4 = option_4
        this.answer = answer
        Solution = solution
        this.userAns = userAns
    }

    /**
     * Reads the fields in this fixed order, and any writer of the Parcel must use the same order.
     */
    protected constructor(`in`: Parcel) {
        ques_id = `in`.readInt()
        Question = `in`.readString()
        option_1 = `in`.readString()
        option_2 = `in`.readString()
        option_3 = `in`.readString()
        option_4 = `in`.readString()
        answer = `in`.readString()
        Solution = `in`.readString()
        userAns = `in`.readString()
    }

    fun getQuestion(): String {
        return dataDecrypt(Question)
    }

    fun getSolution(): String {
        return dataDecrypt(Solution)
    }

    // Question and solution texts are stored AES-encrypted and Base64-encoded
    fun dataDecrypt(value: String?): String {
        // A new key and cipher are made on every call and stored in the shared companion fields,
        // which decrypt then uses.
        secretKey =  createKey()
        try {
            cipher = null
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")

            cipher!!.init(Cipher.DECRYPT_MODE, secretKey)

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        try {
            return decrypt(value)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }

        // Returned when decoding or decryption throws one of the caught exceptions; a null value
        // is not caught and throws from decrypt.
        return "err"
    }

    companion object {

        var secretKeySpec: SecretKeySpec? = null
        private val KEY_TEXT = "YOUR_AES_KEY_16B"
        private var secretKey: SecretKey? =null
        private var cipher: Cipher? = null


        @Throws(UnsupportedEncodingException::class, BadPaddingException::class, IllegalBlockSizeException::class)
        private fun decrypt(value: String?): String {
            // Base64-decodes the stored text with the DEFAULT flags, then runs the shared cipher;
            // Kotlin's String constructor reads the bytes back as UTF-8.
            val decryptedValue: ByteArray = cipher!!.doFinal(Base64.decode(value!!.toByteArray(charset("UTF-8")), Base64.DEFAULT))
            return String(decryptedValue)
        }

        private fun createKey(): SecretKey {
            // AES accepts only 16, 24 or 32 byte keys, so the UTF-8 length of KEY_TEXT decides
            // whether init succeeds.
            secretKeySpec = SecretKeySpec(KEY_TEXT.toByteArray(Charsets.UTF_8), "AES")
            return secretKeySpec!!
        }

        /**
         * Rebuilds items through the Parcel constructor; newArray returns an array of nulls of the
         * given size.
         */
        val CREATOR: Parcelable.Creator<SingleItem> = object : Parcelable.Creator<SingleItem> {
            override fun createFromParcel(`in`: Parcel): SingleItem {
                return SingleItem(`in`)
            }

            override fun newArray(size: Int): Array<SingleItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
