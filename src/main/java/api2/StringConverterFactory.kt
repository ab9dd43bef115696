/*
 * Lets Retrofit return a response body as raw text: the factory answers only for String return
 * types and returns null for any other type, so Retrofit moves on to its next converter factory.
 */
package api2

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class StringConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return if (type == String::class.java) StringConverter() else null
    }

    private class StringConverter : Converter<ResponseBody, String> {
        override fun convert(value: ResponseBody): String {
            // ResponseBody.string() reads the whole body into memory and closes it, so it can be
            // read only once.
            val string = value.string()

            return string
        }
    }
}
