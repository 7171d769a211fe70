/*
 * Pulls project and contract records from a remote server over HTTP and turns each JSON record
 * into a typed entity. Each sync method calls getList with an endpoint under URL_PREFIX; all but
 * syncProject add a logTime query parameter built from the given date. getListMap fetches the
 * body, checks its code, decrypts the data payload with the configured private key and parses it
 * into a list of maps. parseList then builds one object per map by reflection in mapFields,
 * converting each value with getMappingValue. ParseResult keeps the raw maps and the built objects
 * at the same index, so syncProject and syncContract can fill nested lists from the raw data.
 */
package cn.zalrotra.discover.service.cost.project.impl;

import cn.zalrotra.discover.common.annotation.MappingField;
import cn.zalrotra.discover.common.exception.RemoteServiceException;
import cn.zalrotra.discover.common.utils.EncryptUtils;
import cn.zalrotra.discover.common.utils.ReflectUtils;
import cn.zalrotra.discover.configuration.pm.PmServerProperties;
import cn.zalrotra.discover.configuration.security.AuthProperties;
import cn.zalrotra.discover.entities.cost.project.common.Client;
import cn.zalrotra.discover.entities.cost.project.common.DeliveryArea;
import cn.zalrotra.discover.entities.cost.project.common.Hospital;
import cn.zalrotra.discover.entities.cost.project.common.SaleArea;
import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractFile;
import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractTenderFile;
import cn.zalrotra.discover.entities.cost.project.project.ProjectCostDetailData;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;
import cn.zalrotra.discover.service.cost.project.ProjectSyncService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.annotation.Resource;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.serializer.support.SerializationFailedException;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClient;

@Service
public class ProjectSyncServiceImpl implements ProjectSyncService {

    private static final Logger log = LoggerFactory.getLogger(ProjectSyncServiceImpl.class);

    private static final ModelMapper modelMapper = new ModelMapper();

    /**
     * Built once in the constructor, so every request reuses the same base URL and Authorization
     * header value.
     */
    private final RestClient restClient;

    /**
     * Each endpoint path is appended to this prefix and resolved against the client's base URL.
     */
    private final String URL_PREFIX = "/pm-ceo/project-exection/";

    /**
     * Field-injected after construction, so it is only read at request time, when getListMap
     * decrypts a payload.
     */
    @Resource
    private AuthProperties authProperties;

    @Autowired
    public ProjectSyncServiceImpl(PmServerProperties pmServerProperties) {
        this.restClient = RestClient.builder().baseUrl(pmServerProperties.url())
                .defaultHeader("Authorization", pmServerProperties.encodeAuthorization()).build();
    }


    /**
     * Builds objects in the same order as rawList, so index i of the result's data matches index i
     * of its source; an empty list gives two empty lists. A failure in mapFields throws and aborts
     * the whole list.
     */
    public static <T> ParseResult<T> parseList(List<Map<String, Object>> rawList, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        rawList.forEach(map -> list.add(mapFields(map, clazz)));
        return new ParseResult<>(rawList, list);
    }

    /**
     * Creates the instance through the no-argument constructor, then fills each field returned by
     * ReflectUtils.getAllFieldsExcludeObject from the map.
     */
    public static <T> T mapFields(Map<String, Object> sourceMap, Class<T> clazz) {
        try {
            T data = clazz.getDeclaredConstructor().newInstance();
            List<Field> fields = ReflectUtils.getAllFieldsExcludeObject(clazz);

            for (Field field : fields) {
                MappingField mappingFieldAnnotation = field.getAnnotation(MappingField.class);
                // Fields marked ignore are skipped and keep whatever value the constructor gave
                // them.
                if (mappingFieldAnnotation != null && mappingFieldAnnotation.ignore()) {
                    continue;
                }
                String fieldName = field.getName();
                // The annotation's value renames the source key, so a field annotated with
                // "clientName" reads the map entry "clientName" whatever the field is called.
                String sourceFieldName = mappingFieldAnnotation != null ? mappingFieldAnnotation.value() : fieldName;
                // A failure here is logged and only this field is left unset; the remaining fields
                // are still filled.
                try {
                    field.setAccessible(true);
                    // A missing key yields null; for a primitive field field.set then throws,
                    // which the catch below logs.
                    Object value = sourceMap.get(sourceFieldName);
                    field.set(data, getMappingValue(field, value));
                } catch (Exception e) {
                    log.error("value inject failed: {} , map field error: {}",
                            mappingFieldAnnotation != null ? mappingFieldAnnotation.value() : field.getName(), e.getMessage());
                }
            }
            return data;
        } catch (Exception e) {
            log.error("map fields failed: {}", e.getMessage());
            throw new SerializationFailedException(e.getMessage());
        }
    }

    /**
     * Picks a conversion by the exact declared type of the field, mostly by parsing
     * value.toString(); null passes through unchanged.
     */
    private static Object getMappingValue(Field field, Object value) throws ParseException {
        if (value == null) {
            return null;
        }
        // Types are compared with equals, so only an exact class match is returned as is; a Long
        // value for an Integer field goes through the parsing branch below.
        if (field.getType().equals(value.getClass())) {
            return value;
        }
        if (field.getType().equals(String.class)) {
            // A list becomes a comma-joined string: ["a", "b"] gives "a,b".
            return value instanceof List<?> ? ((List<?>) value).stream().map(Object::toString)
                    .collect(Collectors.joining(",")) : value.toString();
        } else if (field.getType().equals(Integer.class)) {
            // A text such as "3.5" throws NumberFormatException here, which mapFields logs for
            // this field.
            return Integer.parseInt(value.toString());
        } else if (field.getType().equals(Long.class)) {
            return Long.parseLong(value.toString());
        } else if (field.getType().equals(Double.class)) {
            return Double.parseDouble(value.toString());
        } else if (field.getType().equals(BigDecimal.class)) {
            return new BigDecimal(value.toString());
        } else if (field.getType().equals(Float.class)) {
            return Float.parseFloat(value.toString());
        } else if (field.getType().equals(Boolean.class)) {
            // An Integer is true only when positive: 1 gives true, while 0 and -1 give false.
            // Other values go through Boolean.parseBoolean, so only "true" in any case gives true.
            return value instanceof Integer ? Integer.parseInt(value.toString()) > 0 : Boolean.parseBoolean(value.toString());
        } else if (field.getType().equals(List.class)) {
            // A single value is wrapped in an immutable one-element list.
            return value instanceof List ? value : List.of(value);
        } else if (field.getType().equals(Map.class)) {
            // A non-map value becomes a one-entry map keyed by its text: 7 gives {"7": 7}.
            return value instanceof Map ? value : Map.of(value.toString(), value);
        } else if (field.getType().equals(Date.class)) {
            // The patterns are tried in the order listed; text matching none throws
            // ParseException, which mapFields logs for this field.
            return value instanceof Date ? value : DateUtils.parseDate(value.toString(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyy-MM-dd HH:mm:ss.S");
        } else {
            // Primitive and other types get the raw value; field.set unboxes it when the wrapper
            // type matches, and otherwise throws into mapFields' per-field catch.
            return value;
        }
    }

    @Override
    public List<ProjectExecutionData> syncProject(Date date) {
        // The project endpoint is called with no query parameters.
        ParseResult<ProjectExecutionData> list = getList(URL_PREFIX + "project", Map.of(), ProjectExecutionData.class, true);
        // Walks by index so each parsed object is paired with the raw map it came from.
        IntStream.range(0, list.data().size()).forEach(i -> {
            ProjectExecutionData target = list.data().get(i);
            Map<String, Object> source = list.source().get(i);
            if (source.get("hospitalName") != null) {
                // The raw value must be a JSON array of strings; Jackson yields a List for arrays.
                List<String> hospitalNames = (List<String>) source.get("hospitalName");
                target.setHospital(hospitalNames.stream().map(name -> (Hospital) new Hospital().setName(name)).toList());
            }
            if (source.get("consultDeliveryArea") != null) {
                List<String> deliveryAreas = (List<String>) source.get("consultDeliveryArea");
                target.setDeliveryArea(deliveryAreas.stream().map(name -> {
                    DeliveryArea value = new DeliveryArea();
                    // A "department-name" entry is split on the dash: "Sales-East" gives
                    // department "Sales" and name "East"; an entry without a dash is only a name.
                    if (name.contains("-")) {
                        String[] split = name.split("-");
                        value.setName(split[1]);
                        value.setDepartment(split[0]);
                    } else {
                        value.setName(name);
                    }
                    return value;
                }).toList());
            }
        });
        return list.data();
    }

    @Override
    public List<ContractExecutionData> syncContract(Date date) {
        // logTime is the date formatted as "yyyy-MM-dd HH:mm:ss"; the client and sale area lists
        // are then rebuilt from the raw maps as in syncProject.
        ParseResult<ContractExecutionData> list = getList(URL_PREFIX + "contract", Map.of("logTime", formatDate(date)), ContractExecutionData.class, true);
        IntStream.range(0, list.data().size()).forEach(i -> {
            ContractExecutionData target = list.data().get(i);
            Map<String, Object> source = list.source().get(i);
            if (source.get("clientName") != null) {
                List<String> clientNames = (List<String>) source.get("clientName");
                target.setClient(clientNames.stream().map(name -> (Client) new Client().setName(name)).toList());
            }
            if (source.get("saleArea") != null) {
                List<String> saleAreas = (List<String>) source.get("saleArea");
                target.setSaleArea(saleAreas.stream().map(name -> {
                    SaleArea value = new SaleArea();
                    // Same split as in syncProject: "North-Region1" gives department "North" and
                    // name "Region1".
                    if (name.contains("-")) {
                        String[] split = name.split("-");
                        value.setName(split[1]);
                        value.setDepartment(split[0]);
                    } else {
                        value.setName(name);
                    }
                    return value;
                }).toList());
            }
        });
        return list.data();
    }

    @Override
    public List<ContractFile> syncContractFile(Date date) {
        // This and the methods below return the parsed list directly, with no post-processing.
        return getList(URL_PREFIX + "contract-files", Map.of("logTime", formatDate(date)), ContractFile.class, true).data();
    }

    @Override
    public List<ContractTenderFile> syncContractTenderFile(Date date) {
        return getList(URL_PREFIX + "bidding-files", Map.of("logTime", formatDate(date)), ContractTenderFile.class, true).data();
    }

    @Override
    public List<ContractInvoiceData> syncContractInvoice(Date date) {
        return getList(URL_PREFIX + "invoice-detail", Map.of("logTime", formatDate(date)), ContractInvoiceData.class, true).data();
    }

    @Override
    public List<ContractReminderData> syncContractReminder(Date date) {
        return getList(URL_PREFIX + "payments-received", Map.of("logTime", formatDate(date)), ContractReminderData.class, true).data();
    }

    @Override
    public List<ProjectCostDetailData> syncProjectCostDetail(Date date) {
        return getList(URL_PREFIX + "cost", Map.of("logTime", formatDate(date)), ProjectCostDetailData.class, true).data();
    }

    private String formatDate(Date date) {
        // A null date becomes the start of the epoch, so a logTime value is always sent;
        // formatting uses the JVM's default time zone.
        return DateFormatUtils.format(date != null ? date : new Date(0L), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Logs the URL, fetches the raw maps through getListMap and converts them with parseList;
     * every caller here passes encrypted as true.
     */
    private <T> ParseResult<T> getList(String url, Map<String, Object> params, Class<T> clazz, boolean encrypted) {
        log.info("sync url: {}", url);
        List<Map<String, Object>> response = getListMap(url, params, encrypted);
        return parseList(response, clazz);
    }

    private List<Map<String, Object>> getListMap(String url, Map<String, Object> params, boolean encrypted) {
        // Joins the entries as key=value pairs with "&", so a single logTime entry gives
        // "logTime=" followed by the formatted date.
        String param = params.entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining("&"));
        // With empty params no "?" is appended, as in syncProject.
        String result = restClient.get()
                .uri(params.isEmpty() ? url : url + "?" + param)
                .retrieve().body(String.class);

        try {
            // The body is read as a JSON object holding code, message and data.
            Map<String, Object> response = new ObjectMapper().readValue(result, new TypeReference<>() {
            });
            // Success needs code to equal the string "0"; any other value is reported with the
            // server's message.
            if (!response.get("code").equals("0")) {
                throw new RemoteServiceException("response error, code: " + response.get("code") + ", message: " + response.get("message"));
            }
            if (!encrypted) {
                // Without encryption, data must already be a JSON array of objects.
                return (List<Map<String, Object>>) response.get("data");
            }
            try {
                // The data field is decrypted with the configured private key and the plain text
                // is parsed as a JSON array of objects.
                String dataString = EncryptUtils.decrypt(response.get("data").toString(), authProperties.privateKey());
                return new ObjectMapper().readValue(dataString, new TypeReference<>() {
                });
            } catch (Exception e) {
                throw new RemoteServiceException("decrypt error: " + e.getMessage());
            }
        } catch (JsonProcessingException e) {
            // Reached only when the response body itself is not valid JSON for a map.
            log.error("error url: {}, deserialize error: {}", url, e.getMessage());
            throw new SerializationFailedException(e.getMessage());
        }
    }
}
