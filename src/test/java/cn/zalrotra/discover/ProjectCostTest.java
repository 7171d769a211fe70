/*
 * Drives the project-cost API through MockMvc against a separate PM server stub process, which is
 * launched once per class on port 18091. Before every test the reference SQL is reloaded and the
 * admin signs in. The first test to get there also runs a sync of the seven record kinds and polls
 * until none is pending, so later tests read the synced projects, contracts, files and costs.
 * Tests then check the sync records, lookups, list filters, month and person drill-downs, and the
 * Excel export. The failure test stops the stub and restarts it in a finally block, so the shared
 * process stays up for the tests after it.
 */
package cn.zalrotra.discover;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Syncs the stand-in PM server's sample data (stubs/), started here on the test port.
 */
class ProjectCostTest extends ApiTestBase {

    /**
     * Shared by all tests in the class: startStub assigns it and stopStub destroys it, and the
     * failure test replaces it by restarting.
     */
    private static Process stub;
    /**
     * JUnit builds a new instance for each test, so only a static flag can remember that an
     * earlier prepare already ran the sync.
     */
    private static boolean synced;

    @Autowired
    private DataSource dataSource;

    /**
     * Bearer token for the admin, refreshed in prepare before each test and passed to every send
     * call.
     */
    protected String admin;

    @BeforeAll
    static void startStub() throws Exception {
        // Runs the stub as a single-file source program with the current JVM's java binary, with
        // target/classes on the classpath so it can use the service's EncryptUtils. Its stderr is
        // merged into stdout so that startup errors reach the readLine below.
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", "target/classes", "stubs/PmServerStub.java").redirectErrorStream(true);
        // Overrides the stub's default port of 18090; the assertion below checks that the stub
        // reports this port.
        builder.environment().put("PM_SERVER_PORT", "18091");
        stub = builder.start();
        // Blocks until the stub prints its first line, which it does only after server.start(), so
        // no request can race its startup. An error message or a null from an early exit fails the
        // assertion.
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        assertThat(line).contains("18091");
    }

    @AfterAll
    static void stopStub() throws Exception {
        // waitFor after destroy lets the process end before a later startStub launches a new one
        // on the same port.
        stub.destroy();
        stub.waitFor();
    }

    @BeforeEach
    void prepare() throws Exception {
        admin = login("admin", "zalrotra");
        // Reapplied before every test, and before the first sync, so the lookups and filters
        // always see the same reference rows.
        new ResourceDatabasePopulator(new FileSystemResource("stubs/data/reference.sql")).execute(dataSource);
        // Only the first test to reach this line syncs, and which test that is depends on JUnit's
        // ordering, so every test must hold either way.
        if (!synced) {
            sync();
            synced = true;
        }
    }

    /**
     * Starts a sync and waits for its seven records to end.
     */
    protected JsonNode sync() throws Exception {
        // The POST returns one record per kind at once, without waiting for the sync to finish.
        // Seven matches the stub's seven kinds.
        JsonNode records = send(post("/api/project-cost/record"), admin, null, status().isOk());
        assertThat(records).hasSize(7);
        // Joins the returned ids, for example 5, 6 and 7, into the comma list "5,6,7" that the
        // fetch endpoint reads.
        String ids = records.findValuesAsText("id").stream().collect(Collectors.joining(","));
        return await(ids);
    }

    private JsonNode await(String ids) throws Exception {
        // Polls at most 150 times with 100 ms between calls, about 15 seconds in all. It returns
        // once no record has status 1 or 2; any other status, such as 3 or -1, counts as ended.
        for (int i = 0; i < 150; i++) {
            JsonNode current = send(get("/api/project-cost/record/sync/fetch?ids=" + ids), admin, null, status().isOk());
            if (current.findValuesAsText("status").stream().noneMatch(value -> value.equals("1") || value.equals("2"))) {
                return current;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("sync did not end");
    }

    protected JsonNode rows(String query) throws Exception {
        // Reads up to 100 projects for all of 2024. The query is appended as raw text, so it must
        // start with & and its values must already be URL-safe.
        return send(get("/api/project-cost?size=100&start=2024-01-01&end=2024-12-31" + query), admin, null, status().isOk()).get("content");
    }

    /**
     * Exact-name linear search over the lookup's first page; if the name is absent, the test fails
     * with the name as the message.
     */
    private long idOf(String lookup, String name) throws Exception {
        for (JsonNode row : send(get("/api/project-cost/common/" + lookup), admin, null, status().isOk()).get("content")) {
            if (row.get("name").asText().equals(name)) {
                return row.get("id").asLong();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void syncFetchesEveryKindAndRetriesAndResumesFromTheLastSuccess() throws Exception {
        JsonNode first = sync();
        first.forEach(record -> assertThat(record.get("status").asInt()).as(record.toString()).isEqualTo(3));
        assertThat(first.findValuesAsText("typeDisplay")).contains("合同开票信息", "合同回款信息");

        JsonNode invoices = send(get("/api/project-cost/record?size=1000&type=invoice"), admin, null, status().isOk());
        assertThat(invoices.get("content").findValuesAsText("typeDisplay")).containsOnly("合同开票信息");

        Map<String, JsonNode> byType = new HashMap<>();
        first.forEach(record -> byType.put(record.get("type").asText(), record));
        // Picks the type-6 record to retry; retrying a single id must return one record, which
        // then ends with status 3.
        String costId = byType.get("6").get("id").asText();
        JsonNode retried = send(patch("/api/project-cost/record/sync/retry"), admin, "[" + costId + "]", status().isOk());
        assertThat(retried).hasSize(1);
        assertThat(await(costId).get(0).get("status").asInt()).isEqualTo(3);

        // A second sync must start type 1 from the first run's syncTime, which shows up as its
        // lastSyncTime.
        JsonNode second = sync();
        second.forEach(record -> {
            if (record.get("type").asInt() == 1) {
                assertThat(record.get("lastSyncTime").asText()).isEqualTo(byType.get("1").get("syncTime").asText());
            }
        });

        // An unknown id yields an empty array from both fetch and retry, while a fetch with no ids
        // parameter is a 400.
        assertThat(send(get("/api/project-cost/record/sync/fetch?ids=999999999"), admin, null, status().isOk())).isEmpty();
        assertThat(send(patch("/api/project-cost/record/sync/retry"), admin, "[999999999]", status().isOk())).isEmpty();
        send(get("/api/project-cost/record/sync/fetch"), admin, null, status().isBadRequest());
    }

    @Test
    void aFailedFetchLeavesItsRecordUploadFailed() throws Exception {
        // With the stub down, every fetch fails, so each record must end with status -1. The
        // finally block restarts the stub even when an assertion fails, so later tests still have
        // it.
        stopStub();
        try {
            sync().forEach(record -> assertThat(record.get("status").asInt()).as(record.toString()).isEqualTo(-1));
        } finally {
            startStub();
        }
    }

    @Test
    void lookupsListTheReferenceRows() throws Exception {
        idOf("hospital", "中心医院");
        idOf("sale-area", "华北区");
        idOf("delivery-area", "华东区");
        JsonNode page = send(get("/api/project-cost/common/hospital"), admin, null, status().isOk());
        // All hospital rows fit on one page, so the page size equals the content length and
        // totalPages is 1.
        assertThat(page.get("size").asInt()).isEqualTo(page.get("content").size());
        assertThat(page.get("totalPages").asInt()).isEqualTo(1);
    }

    @Test
    void projectsListTheirContractsFilesAmountsAndInvestment() throws Exception {
        JsonNode rows = rows("");
        List<String> pairs = new ArrayList<>();
        // Pairs each project id with its contract id, for example 101-201. Project 101 appears
        // twice because each of its two contracts is its own row.
        rows.forEach(row -> pairs.add(row.get("main").get("id").asText() + "-" + row.get("contract").get("main").get("id").asText()));
        assertThat(pairs).containsExactlyInAnyOrder("101-201", "101-203", "102-202");

        for (JsonNode row : rows) {
            JsonNode contract = row.get("contract");
            switch (contract.get("main").get("id").asInt()) {
                case 201 -> {
                    assertThat(contract.get("contractFile").get("main").findValuesAsText("name")).containsExactly("主合同.pdf");
                    assertThat(contract.get("contractFile").get("server").findValuesAsText("name")).containsExactly("服务器合同.pdf");
                    assertThat(contract.get("tenderFile").get("tender").findValuesAsText("name")).containsExactly("招标文件.pdf");
                    assertThat(contract.get("tenderFile").get("bid").findValuesAsText("name")).containsExactly("投标文件.pdf");
                    // Contract 201 has 1 of its 2 invoices completed, which the export shows as
                    // the text 1/2 in column 6.
                    assertThat(contract.at("/invoice/count/completed").asInt()).isEqualTo(1);
                    assertThat(contract.at("/invoice/count/total").asInt()).isEqualTo(2);
                    assertThat(contract.at("/reminder/count/uncompleted").asInt()).isEqualTo(1);
                    assertThat(contract.get("invoice").get("details").findValuesAsText("receivableAmount")).contains("700000.0");
                    assertThat(contract.at("/main/amount").asDouble()).isEqualTo(1000000);
                    assertThat(row.at("/resourceInvestment/manHour").asDouble()).isEqualTo(400);
                    assertThat(row.at("/resourceInvestment/laborCost").asDouble()).isEqualTo(46000);
                }
                case 203 -> assertThat(contract.get("contractFile").get("additional").findValuesAsText("name")).containsExactly("附加合同.pdf");
                case 202 -> {
                    assertThat(contract.get("tenderFile").get("award").findValuesAsText("name")).containsExactly("应标文件.pdf");
                    assertThat(contract.get("reminder").get("details").get(0).get("amount").asDouble()).isEqualTo(50000);
                    assertThat(row.at("/resourceInvestment/standardizedManHour").asDouble()).isEqualTo(20);
                }
                // Any contract beyond 201, 202 and 203 fails the test with its JSON.
                default -> throw new AssertionError(contract.toString());
            }
        }
    }

    private static List<String> projects(JsonNode rows) {
        List<String> names = new ArrayList<>();
        rows.forEach(row -> names.add(row.at("/main/name").asText()));
        return names;
    }

    @Test
    void filtersNarrowTheListToTheirProject() throws Exception {
        assertThat(projects(rows("&hospitalName=中心"))).containsOnly("互联网医院");
        assertThat(projects(rows("&deliveryAreaIds=" + idOf("delivery-area", "华东区")))).containsOnly("智慧医院一期");
        assertThat(projects(rows("&saleAreaIds=" + idOf("sale-area", "华南区")))).containsOnly("互联网医院");
        // No size parameter here, and the June window alone narrows the list to a single project.
        JsonNode june = send(get("/api/project-cost?start=2024-06-01&end=2024-06-30"), admin, null, status().isOk()).get("content");
        assertThat(projects(june)).containsOnly("互联网医院");
    }

    @Test
    void monthAndPersonViewsSumAndDrillDown() throws Exception {
        JsonNode months = send(get("/api/project-cost/101/month?start=2024-01-01&end=2024-12-31"), admin, null, status().isOk()).get("content");
        // Project 101 has hours only in April and May, so only those months appear, with 240 hours
        // in April.
        assertThat(months.findValuesAsText("time")).containsExactly("2024-04", "2024-05");
        assertThat(months.get(0).at("/data/manHour").asDouble()).isEqualTo(240);
        JsonNode april = send(get("/api/project-cost/101/month/detail?date=2024-04"), admin, null, status().isOk());
        assertThat(april.findValuesAsText("username")).containsExactlyInAnyOrder("张三", "李四");

        JsonNode people = send(get("/api/project-cost/101/person?start=2024-01-01&end=2024-12-31"), admin, null, status().isOk()).get("content");
        assertThat(people).hasSize(2);
        // The person detail is keyed by user code, name and ID card together, over the same 2024
        // range.
        JsonNode detail = send(get("/api/project-cost/101/person/detail?userCode=U002&username=李四&idCard=5678&start=2024-01-01&end=2024-12-31"),
                admin, null, status().isOk());
        assertThat(detail.findValuesAsText("time")).containsExactly("2024-04", "2024-05");
        assertThat(detail.get(1).at("/data/laborCost").asDouble()).isEqualTo(6000);
    }

    /**
     * The export downloaded with the given query, opened as a workbook.
     */
    private Workbook export(String query) throws Exception {
        // Uses mvc directly instead of send, because the response body is read as raw workbook
        // bytes; the bearer header is set by hand.
        byte[] bytes = mvc.perform(get("/api/project-cost/download" + query).header("Authorization", "Bearer " + admin))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // WorkbookFactory detects the format from the bytes, and the caller must close the result,
        // as the try-with-resources blocks do.
        return WorkbookFactory.create(new ByteArrayInputStream(bytes));
    }

    @Test
    void exportWritesTheListAsAWorkbook() throws Exception {
        try (Workbook workbook = export("?start=2024-01-01&end=2024-12-31")) {
            Sheet sheet = workbook.getSheetAt(0);
            // Row 0 is a title holding the date range, row 1 is the 11-column header with the
            // contract code in column 3, and data starts at row 2.
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).contains("2024年01月01日", "2024年12月31日");
            assertThat(sheet.getRow(1).getLastCellNum()).isEqualTo((short) 11);
            assertThat(sheet.getRow(1).getCell(3).getStringCellValue()).isEqualTo("合同编号");
            Map<String, Row> byCode = new HashMap<>();
            for (int i = 2; i <= sheet.getLastRowNum(); i++) {
                byCode.put(sheet.getRow(i).getCell(3).getStringCellValue(), sheet.getRow(i));
            }
            assertThat(byCode).containsOnlyKeys("HT-2024-001", "HT-2024-001-B", "HT-2024-002");
            Row main = byCode.get("HT-2024-001");
            assertThat(main.getCell(0).getStringCellValue()).isEqualTo("智慧医院一期");
            assertThat(main.getCell(4).getNumericCellValue()).isEqualTo(1000000);
            assertThat(main.getCell(6).getStringCellValue()).isEqualTo("1/2");
            assertThat(main.getCell(10).getNumericCellValue()).isEqualTo(46000);
            // Project 101's two contracts sit on adjacent rows, with column 0 merged over both;
            // the smaller row number is the merge's first row.
            int first = Math.min(main.getRowNum(), byCode.get("HT-2024-001-B").getRowNum());
            assertThat(sheet.getMergedRegions()).anyMatch(region -> region.getFirstRow() == first && region.getLastRow() == first + 1
                    && region.getFirstColumn() == 0);
        }

        try (Workbook workbook = export("")) {
            // With no dates the same three data rows export: title, header and rows 2 to 4 give a
            // last index of 4.
            assertThat(workbook.getSheetAt(0).getLastRowNum()).isEqualTo(4);
        }

        try (Workbook workbook = export("?start=2020-01-01&end=2020-12-31")) {
            // A 2020 range has no data, leaving only the title and header, so the last index is 1.
            assertThat(workbook.getSheetAt(0).getLastRowNum()).isEqualTo(1);
        }
    }
}
