package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches styling values from a remote JSON endpoint and stores them in the "AppConfig"
 * preferences. Any missing or invalid field falls back to a fixed default.
 */
public class ResponseHandler {
    public static String API_URL = "https://config.example/cores.json";
    public static Context contexto;

    // Método para buscar dados da API
    public static void fetchData(Context context) {
        if (context == null) {
            Log.e("API_ERROR", "Contexto passado é nulo. Abortando requisição.");
            return;
        }
        // Kept in a static field so it outlives this call. The worker thread below captures the
        // parameter, not this field.
        contexto = context;

        // Criando thread separada para evitar travar a UI
        new Thread(() -> {
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                // Cria a conexão com a API
                URL url = new URL(API_URL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);  // Timeout ao conectar (5 segundos)
                conn.setReadTimeout(5000);  // Timeout para leitura (5 segundos)
                conn.setDoInput(true);

                // Verifica a resposta
                int responseCode = conn.getResponseCode();
                // Any status other than 200, including other 2xx codes, goes to the catch block
                // and is reported as a connection error. Nothing is saved.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Erro na requisição: Código HTTP " + responseCode);
                }

                // Lê a resposta da API
                InputStream inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops the line breaks, so the joined text has none. JSON parsing does
                // not need them.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                // Processa a resposta na thread principal
                new Handler(Looper.getMainLooper()).post(() -> processResponse(context, response.toString()));

            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> handleError("Erro ao conectar com a API: " + e.getMessage()));
            } finally {
                // Close errors are swallowed so cleanup never replaces the outcome already posted.
                try {
                    if (reader != null) reader.close();
                    if (conn != null) conn.disconnect();
                } catch (Exception ignored) {}
            }
        }).start();
    }

    // Método para processar a resposta da API
    private static void processResponse(Context context, String jsonResponse) {
        if (context == null) {
            Log.e("API_ERROR", "Contexto é nulo dentro de processResponse. Abortando.");
            return;
        }

        try {
            // A body that is not a JSON object throws here and is reported through handleError. No
            // preference is written.
            JSONObject jsonObject = new JSONObject(jsonResponse);

            // Verificando e usando valores padrão se necessário
            String colorFundo = jsonObject.optString("START_COLOR_XML", "#FF7F00");
            String colorEfeito = jsonObject.optString("END_COLOR_XML", "#FF0000");
            String borderColorNormal = jsonObject.optString("BORDER_COLOR_NORMAL", "#808080");
            String borderColorFocus = jsonObject.optString("BORDER_COLOR_FOCUS", "#FFFFFF");
            // optInt also converts numeric strings such as "5". A missing or non-numeric value
            // yields the default.
            int borderWidth = jsonObject.optInt("BORDER_WIDTH_DP", 3);
            int cornerRadius = jsonObject.optInt("CORNER_RADIUS_DP", 20);

            // Validando as cores e definindo valores padrão caso sejam inválidas
            if (!isValidColor(colorFundo)) colorFundo = "#FF7F00"; // Valor padrão
            if (!isValidColor(colorEfeito)) colorEfeito = "#FF0000"; // Valor padrão
            if (!isValidColor(borderColorNormal)) borderColorNormal = "#808080";
            if (!isValidColor(borderColorFocus)) borderColorFocus = "#FFFFFF";

            // Garantir que valores numéricos sejam válidos
            if (borderWidth <= 0) borderWidth = 3; // Valor padrão
            if (cornerRadius <= 0) cornerRadius = 20; // Valor padrão

            // Logs para depuração
            Log.d("API_RESPONSE", "START_COLOR_XML: " + colorFundo);
            Log.d("API_RESPONSE", "END_COLOR_XML: " + colorEfeito);
            Log.d("API_RESPONSE", "BORDER_COLOR_NORMAL: " + borderColorNormal);
            Log.d("API_RESPONSE", "BORDER_COLOR_FOCUS: " + borderColorFocus);
            Log.d("API_RESPONSE", "BORDER_WIDTH_DP: " + borderWidth);
            Log.d("API_RESPONSE", "CORNER_RADIUS_DP: " + cornerRadius);

            // Salva as configurações no SharedPreferences
            SharedPreferences prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("START_COLOR_XML", colorFundo);
            editor.putString("END_COLOR_XML", colorEfeito);
            editor.putString("BORDER_COLOR_NORMAL", borderColorNormal);
            editor.putString("BORDER_COLOR_FOCUS", borderColorFocus);
            editor.putInt("BORDER_WIDTH_DP", borderWidth);
            editor.putInt("CORNER_RADIUS_DP", cornerRadius);
            // apply writes to disk asynchronously. Readers in the same process see the new values
            // at once.
            editor.apply();

            Log.d("API_RESPONSE", "✅ Configurações salvas no SharedPreferences!");

        } catch (Exception e) {
            handleError("Erro ao processar a resposta da API: " + e.getMessage());
        }
    }

    // Método para tratar erros de conexão ou resposta da API
    private static void handleError(String errorMessage) {
        Log.e("API_ERROR", "❌ " + errorMessage);
    }

    // Método para validar se a cor é válida
    private static boolean isValidColor(String color) {
        // Verificando se a cor é não nula, não vazia, começa com "#" e tem 6 ou 8 dígitos hexadecimais
        return color != null && !color.trim().isEmpty() && color.startsWith("#") && (color.length() == 7 || color.length() == 9)
                && color.substring(1).matches("[0-9A-Fa-f]+");
    }
}
