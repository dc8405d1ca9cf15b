/*
 * Derives a device identifier. getDeviceId gathers the IMEI, the Android ID, the build serial and
 * a UUID built from build fields, joins the non-empty ones with '|', hashes the text with SHA-1
 * and returns it as uppercase hex. Each private getter catches its own exceptions and returns an
 * empty string, so a failing source is simply left out. If nothing is collected, or hashing yields
 * no bytes, a random dashless UUID is returned, and that fallback is not stable across calls.
 */
package com.app.zsha.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

class DeviceIdUtil {
    companion object {


        /**
         * 获取设备唯一标识
         * @return string
         */
        fun getDeviceId(context: Context?): String {
            val sb = StringBuilder()
            val imei = getIMEI(context!!)
            val androidid = getAndroidId(context)
            val serial = getSERIAL()!!
            // Dashes are stripped, so the UUID part is 32 hex digits; an empty result from
            // getDeviceUUID stays empty and is skipped below.
            val uuid = getDeviceUUID()!!.replace("-", "")
            if (!imei.isNullOrEmpty()) {
                sb.append(imei).append("|")
            }
            if (!androidid.isNullOrEmpty()) {
                sb.append(androidid).append("|")
            }
            if (serial.isNotEmpty()) {
                sb.append(serial).append("|")
            }
            // The UUID goes last and gets no trailing '|', giving text like
            // 'imei|aid|serial|uuid'.
            if (uuid.isNotEmpty()) {
                sb.append(uuid)
            }

            if (sb.isNotEmpty()) {
                try {
                    val sha1 = getHashByString(sb.toString())!!
                    // SHA-1 yields 20 bytes, so a good id is 40 characters; if getHashByString
                    // fell back to an empty array, id is empty and control reaches the random
                    // UUID.
                    val id = bytesToHex(sha1)!!
                    if (id.isNotEmpty()) {
                        return id
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return UUID.randomUUID().toString().replace("-", "")
        }

        /**
         * 获取手机的IMEI码
         * @return string
         */
        private fun getIMEI(context: Context): String? {
            try {
                val tm: TelephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return tm.deviceId
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * 获取设备的ANDROIDID
         * @return string
         */
        private fun getAndroidId(context: Context): String? {
            try {
                return Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * 获取设备序列号
         * @return string
         */
        private fun getSERIAL(): String? {
            try {
                return Build.SERIAL
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * 获取设备的UUID
         */
        @SuppressLint("HardwareIds")
        private fun getDeviceUUID(): String? {
            try {
                // Each Build field adds the last digit of its length, e.g. a 12-character BOARD
                // adds '2', giving 'hp' plus eight digits.
                val devIdShort = "hp" + Build.BOARD.length.rem(10) +
                        Build.BRAND.length.rem(10) +
                        Build.DEVICE.length.rem(10) +
                        Build.HARDWARE.length.rem(10) +
                        Build.ID.length.rem(10) +
                        Build.MODEL.length.rem(10) +
                        Build.PRODUCT.length.rem(10) +
                        Build.SERIAL.length.rem(10)
                // Both 32-bit hash codes are sign-extended to Long and become the UUID's high and
                // low halves.
                return UUID(
                    devIdShort.hashCode().toLong(),
                    Build.SERIAL.hashCode().toLong()
                ).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * 生成SHA1
         * @return ByteArray
         */
        private fun getHashByString(data: String): ByteArray? {
            return try {
                val digester = MessageDigest.getInstance("SHA1")
                digester.reset()
                digester.update(data.toByteArray(Charset.forName("UTF-8")))
                digester.digest()
            } catch (e: Exception) {
                "".toByteArray()
            }
        }

        /**
         * byteArrayToHex
         * @return String
         */
        private fun bytesToHex(data: ByteArray): String? {
            var b: Byte
            val buf = StringBuilder()
            for (item in data) {
                b = item
                // Masking with 0xff maps a negative byte into 0..255, so -1 prints 'ff'.
                val intVal = b.toInt() and 0xff
                val hexVal = Integer.toHexString(intVal)
                // Pads single-digit values, so byte 10 becomes '0a' and every byte takes two
                // characters.
                if (hexVal.length == 1) {
                    buf.append("0")
                }
                buf.append(hexVal)
            }
            return buf.toString().toUpperCase(Locale.CHINA)
        }

    }


}
