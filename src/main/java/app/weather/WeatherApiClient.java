package app.weather;

import app.api.RetrofitHolder;
import app.api.WeatherService;

import c.e.d.i;

import e.v;
import e.z;

import g.c_2;
import g.e_2;
import g.g_2;
import g.n;
import g.r;
import g.w;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class WeatherApiClient {
    public final WeatherService api;
    public final Map<String, String> defaultParams;
    public WeatherApiClient(String apiKey) {
        // The client built here is stored statically and reused by every later instance; only
        // defaultParams differs with apiKey.
        w existing = RetrofitHolder.retrofit;
        String empty = "";
        // build the shared client once
        if (existing == null) {
            r platform = r.a;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            v.a_2 urlBuilder = new v.a_2();
            urlBuilder.c(null, "https://api.openweathermap.org");
            v baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.g;
            // A base URL must end with a slash, which leaves an empty last path segment. A
            // host-only URL parses to one empty segment, so this check passes.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            i gson = new i();
            converterFactories.add(new g.b0.a.a_2(gson));
            z httpClient = new z();
            Executor executor = platform.a();
            ArrayList allCallAdapters = new ArrayList<>(callAdapterFactories);
            g.i defaultCallAdapter = new g.i(executor);
            // Default adapters follow any supplied ones; when platform.b is set, g_2.a comes
            // before the executor-based adapter.
            allCallAdapters.addAll(platform.b ? Arrays.asList(new e_2.a_2[]{g_2.a, defaultCallAdapter}) : Collections.singletonList(defaultCallAdapter));
            // The capacity is the exact count: c_2, the supplied factories, and one more when
            // platform.b is set.
            ArrayList allConverters = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
            allConverters.add(new c_2());
            allConverters.addAll(converterFactories);
            allConverters.addAll(platform.b ? Collections.singletonList(n.a) : Collections.emptyList());
            RetrofitHolder.retrofit = new w(httpClient, baseUrl, Collections.unmodifiableList(allConverters), Collections.unmodifiableList(allCallAdapters),
                    executor, false);
        }
        w retroFit = RetrofitHolder.retrofit;
        if (!WeatherService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over WeatherService and its super-interfaces; a type parameter on any
        // of them is rejected.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(WeatherService.class);
        while (!deque.isEmpty()) {
            Class type = (Class) deque.removeFirst();
            if (type.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(type.getName());
                if (type != WeatherService.class) {
                    builder.append(" which is an interface of ");
                    builder.append(WeatherService.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, type.getInterfaces());
        }
        // When g_4 is set, each non-static method is passed to b() here, except default methods
        // when platform.b is set.
        if (retroFit.g_4) {
            r platform = r.a;
            for (Method method : WeatherService.class.getDeclaredMethods()) {
                if (!(platform.b && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retroFit.b(method);
                }
            }
        }
        api = (WeatherService) Proxy.newProxyInstance(WeatherService.class.getClassLoader(), new Class[]{WeatherService.class},
                new g.v(retroFit, WeatherService.class));
        this.defaultParams = new HashMap<>();
        // A null key is stored as an empty string under appId.
        this.defaultParams.put("appId", apiKey != null ? apiKey : empty);

    }
}
