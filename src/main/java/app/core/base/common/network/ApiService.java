/*
 * Two GET calls, each taking its full URL per call and returning a JSON object.
 */
package app.core.base.common.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

	@GET
	Call<JsonObject> getRates(@Url String url);

	@GET
	Call<JsonObject> rechargeVoucher(@Url String url);
}
